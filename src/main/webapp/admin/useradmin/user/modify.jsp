<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<html>
<head><title>修改用户</title></head>
<body>
<h2>修改用户</h2>
<form method="post" action="${pageContext.request.contextPath}/verify/useradmin/user/modify.do">
<input type="hidden" name="method" value="update">
<input type="hidden" name="usersID" value="${user.id}">
<table border="1">
<tr><th>姓名</th><td><input type="text" name="usersName" value="${user.name}"></td></tr>
<tr><th>登录名</th><td><input type="text" name="usersLoginName" value="${user.loginName}"></td></tr>
<tr><th>密码</th><td><input type="password" name="usersLoginPassword" value="${user.loginPassword}"></td></tr>
<tr><th>状态</th><td><select name="usersStop"><option value="false">正常</option><option value="true"<c:if test="${user.stop}"> selected</c:if>>停用</option></select></td></tr>
<tr><th>用户类别</th><td><c:choose>
<c:when test="${empty userTypes}"><input type="text" name="userTypeID" value="${user.userTypeID}"></c:when>
<c:otherwise><select name="userTypeID"><c:forEach var="type" items="${userTypes}"><option value="${type.id}"<c:if test="${type.id == user.userTypeID}"> selected</c:if>>${type.name}</option></c:forEach></select></c:otherwise>
</c:choose></td></tr>
<tr><th>电话</th><td><input type="text" name="usersTelephone" value="${user.telephone}"></td></tr>
<tr><th>手机</th><td><input type="text" name="usersMobilephone" value="${user.mobilephone}"></td></tr>
<tr><th>电子邮件</th><td><input type="text" name="usersEmail" value="${user.email}"></td></tr>
<tr><th>地址</th><td><input type="text" name="usersAddress" value="${user.address}"></td></tr>
<tr><th>邮编</th><td><input type="text" name="usersZipcode" value="${user.zipcode}"></td></tr>
</table>
<input type="submit" value="修改">
</form>
<p><a href="${pageContext.request.contextPath}/useradmin/user/manage.do">返回列表</a></p>
</body>
</html>
