<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<html>
<head><title>增加管理员</title></head>
<body>
<h2>增加管理员</h2>
<form method="post" action="${pageContext.request.contextPath}/verify/useradmin/admin/add.do">
<input type="hidden" name="method" value="add">
<table border="1">
<tr><th>姓名</th><td><input type="text" name="adminsName"></td></tr>
<tr><th>登录名</th><td><input type="text" name="adminsLoginName"></td></tr>
<tr><th>密码</th><td><input type="password" name="adminsLoginPassword"></td></tr>
<tr><th>状态</th><td><select name="adminsIsStop"><option value="false">正常</option><option value="true">停用</option></select></td></tr>
<tr><th>角色</th><td><select name="roleID"><c:forEach var="role" items="${roles}"><option value="${role.id}">${role.name}</option></c:forEach></select></td></tr>
<tr><th>电话</th><td><input type="text" name="adminsTelephone"></td></tr>
<tr><th>手机</th><td><input type="text" name="adminsMobilephone"></td></tr>
<tr><th>电子邮件</th><td><input type="text" name="adminsEmail"></td></tr>
<tr><th>地址</th><td><input type="text" name="adminsAddress"></td></tr>
<tr><th>邮编</th><td><input type="text" name="adminsZipcode"></td></tr>
</table>
<input type="submit" value="增加">
</form>
<p><a href="${pageContext.request.contextPath}/useradmin/admin/manage.do">返回列表</a></p>
</body>
</html>
