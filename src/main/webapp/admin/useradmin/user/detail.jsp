<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<html>
<head><title>用户详细信息</title></head>
<body>
<h2>用户详细信息</h2>
<table border="1">
<tr><th>姓名</th><td>${user.name}</td></tr>
<tr><th>登录名</th><td>${user.loginName}</td></tr>
<tr><th>状态</th><td>${user.stop ? '停用' : '正常'}</td></tr>
<tr><th>用户类别</th><td><c:forEach var="type" items="${userTypes}"><c:if test="${type.id == user.userTypeID}">${type.name}</c:if></c:forEach><c:if test="${empty userTypes}">${user.userTypeID}</c:if></td></tr>
<tr><th>电话</th><td>${user.telephone}</td></tr>
<tr><th>手机</th><td>${user.mobilephone}</td></tr>
<tr><th>电子邮件</th><td>${user.email}</td></tr>
<tr><th>地址</th><td>${user.address}</td></tr>
<tr><th>邮编</th><td>${user.zipcode}</td></tr>
<tr><th>职业</th><td>${user.career}</td></tr>
<tr><th>登录次数</th><td>${user.loginTimes}</td></tr>
<tr><th>最后登录</th><td>${user.lastLoginTime} ${user.lastLoginIP}</td></tr>
<tr><th>启用时间</th><td>${user.enrollTime}</td></tr>
<tr><th>停用时间</th><td>${user.closeTime}</td></tr>
<tr><th>创建时间</th><td>${user.createTime}</td></tr>
</table>
<p><a href="${pageContext.request.contextPath}/useradmin/user/manage.do">返回列表</a></p>
</body>
</html>
