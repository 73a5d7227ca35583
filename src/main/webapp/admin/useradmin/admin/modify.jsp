<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<html>
<head><title>修改管理员</title></head>
<body>
<h2>修改管理员</h2>
<form method="post" action="${pageContext.request.contextPath}/verify/useradmin/admin/modify.do">
<input type="hidden" name="method" value="update">
<input type="hidden" name="adminsID" value="${admin.id}">
<table border="1">
<tr><th>姓名</th><td><input type="text" name="adminsName" value="${admin.name}"></td></tr>
<tr><th>登录名</th><td><input type="text" name="adminsLoginName" value="${admin.loginName}"></td></tr>
<tr><th>密码</th><td><input type="password" name="adminsLoginPassword" value="${admin.loginPassword}"></td></tr>
<tr><th>状态</th><td><select name="adminsIsStop"><option value="false">正常</option><option value="true"<c:if test="${admin.stop}"> selected</c:if>>停用</option></select></td></tr>
<tr><th>角色</th><td><select name="roleID">
<c:if test="${empty roles}"><option value="${admin.roleID}">${admin.roleName}</option></c:if>
<c:forEach var="role" items="${roles}"><option value="${role.id}"<c:if test="${role.id == admin.roleID}"> selected</c:if>>${role.name}</option></c:forEach>
</select></td></tr>
<tr><th>电话</th><td><input type="text" name="adminsTelephone" value="${admin.telephone}"></td></tr>
<tr><th>手机</th><td><input type="text" name="adminsMobilephone" value="${admin.mobilephone}"></td></tr>
<tr><th>电子邮件</th><td><input type="text" name="adminsEmail" value="${admin.email}"></td></tr>
<tr><th>地址</th><td><input type="text" name="adminsAddress" value="${admin.address}"></td></tr>
<tr><th>邮编</th><td><input type="text" name="adminsZipcode" value="${admin.zipcode}"></td></tr>
</table>
<input type="submit" value="修改">
</form>
<p><a href="${pageContext.request.contextPath}/useradmin/admin/manage.do">返回列表</a></p>
</body>
</html>
