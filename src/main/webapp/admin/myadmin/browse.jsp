<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<html>
<head><title>个人信息</title></head>
<body>
<h2>个人信息</h2>
<table border="1">
<tr><th>姓名</th><td>${manager.name}</td></tr>
<tr><th>登录名</th><td>${manager.loginName}</td></tr>
<tr><th>角色</th><td>${manager.roleName}</td></tr>
<tr><th>地区</th><td>${manager.regionCountry} ${manager.regionProvince} ${manager.regionCity}</td></tr>
<tr><th>角色类别</th><td>${manager.roleTypeName}</td></tr>
<tr><th>电话</th><td>${manager.telephone}</td></tr>
<tr><th>手机</th><td>${manager.mobilephone}</td></tr>
<tr><th>电子邮件</th><td>${manager.email}</td></tr>
<tr><th>地址</th><td>${manager.address}</td></tr>
<tr><th>邮编</th><td>${manager.zipcode}</td></tr>
</table>
<p><a href="${pageContext.request.contextPath}/admin/myadmin/modify.do">修改个人信息</a>
| <a href="${pageContext.request.contextPath}/admin/myadmin/modifyPwd.do">修改密码</a>
| <a href="${pageContext.request.contextPath}/admin/index.jsp">返回管理后台</a></p>
</body>
</html>
