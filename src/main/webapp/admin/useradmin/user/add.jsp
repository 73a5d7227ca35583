<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<html>
<head><title>增加用户</title></head>
<body>
<h2>增加用户</h2>
<form method="post" action="${pageContext.request.contextPath}/verify/useradmin/user/add.do">
<input type="hidden" name="method" value="add">
<table border="1">
<tr><th>姓名</th><td><input type="text" name="usersName"></td></tr>
<tr><th>登录名</th><td><input type="text" name="usersLoginName"></td></tr>
<tr><th>密码</th><td><input type="password" name="usersLoginPassword"></td></tr>
<tr><th>状态</th><td><select name="usersStop"><option value="false">正常</option><option value="true">停用</option></select></td></tr>
<tr><th>用户类别</th><td><c:choose>
<c:when test="${empty userTypes}"><input type="text" name="userTypeID" value="1"></c:when>
<c:otherwise><select name="userTypeID"><c:forEach var="type" items="${userTypes}"><option value="${type.id}">${type.name}</option></c:forEach></select></c:otherwise>
</c:choose></td></tr>
<tr><th>电话</th><td><input type="text" name="usersTelephone"></td></tr>
<tr><th>手机</th><td><input type="text" name="usersMobilephone"></td></tr>
<tr><th>电子邮件</th><td><input type="text" name="usersEmail"></td></tr>
<tr><th>地址</th><td><input type="text" name="usersAddress"></td></tr>
<tr><th>邮编</th><td><input type="text" name="usersZipcode"></td></tr>
</table>
<input type="submit" value="增加">
</form>
<p><a href="${pageContext.request.contextPath}/useradmin/user/manage.do">返回列表</a></p>
</body>
</html>
