<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<html>
<head><title>个人信息</title></head>
<body>
<h2>个人信息</h2>
<table border="1">
<tr><th>姓名</th><td>${user.name}</td></tr>
<tr><th>登录名</th><td>${user.loginName}</td></tr>
<tr><th>用户类别</th><td><c:forEach var="type" items="${userTypes}"><c:if test="${type.id == user.userTypeID}">${type.name}</c:if></c:forEach></td></tr>
<tr><th>电话</th><td>${user.telephone}</td></tr>
<tr><th>手机</th><td>${user.mobilephone}</td></tr>
<tr><th>电子邮件</th><td>${user.email}</td></tr>
<tr><th>地址</th><td>${user.address}</td></tr>
<tr><th>邮编</th><td>${user.zipcode}</td></tr>
</table>
<p><a href="${pageContext.request.contextPath}/user/myuser/modify.do">修改个人信息</a>
| <a href="${pageContext.request.contextPath}/user/myuser/modifyPwd.do">修改密码</a>
| <a href="${pageContext.request.contextPath}/user/index.jsp">返回用户中心</a></p>
</body>
</html>
