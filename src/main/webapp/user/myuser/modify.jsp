<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<html>
<head><title>修改个人信息</title></head>
<body>
<h2>修改个人信息</h2>
<form method="post" action="${pageContext.request.contextPath}/user/myuser/modify.do">
<input type="hidden" name="method" value="modify">
<table border="1">
<tr><th>登录名</th><td>${user.loginName}</td></tr>
<tr><th>姓名</th><td><input type="text" name="userName" value="${user.name}"></td></tr>
<tr><th>电话</th><td><input type="text" name="userTelephone" value="${user.telephone}"></td></tr>
<tr><th>手机</th><td><input type="text" name="userMobilephone" value="${user.mobilephone}"></td></tr>
<tr><th>电子邮件</th><td><input type="text" name="userEmail" value="${user.email}"></td></tr>
<tr><th>地址</th><td><input type="text" name="userAddress" value="${user.address}"></td></tr>
<tr><th>邮编</th><td><input type="text" name="userZipcode" value="${user.zipcode}"></td></tr>
</table>
<input type="submit" value="修改">
</form>
<p><a href="${pageContext.request.contextPath}/user/myuser/browse.do">返回个人信息</a></p>
</body>
</html>
