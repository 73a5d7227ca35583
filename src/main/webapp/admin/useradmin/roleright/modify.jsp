<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<html>
<head><title>修改角色</title></head>
<body>
<h2>修改角色</h2>
<form method="post" action="${pageContext.request.contextPath}/verify/useradmin/roleright/modify.do">
<input type="hidden" name="method" value="update">
<input type="hidden" name="roleID" value="${role.id}">
角色名称：<input type="text" name="roleName" value="${role.name}"><br>
地区：<select name="regionID"><c:forEach var="region" items="${regions}"><option value="${region.id}"<c:if test="${region.id == role.regionID}"> selected</c:if>>${region.country} ${region.province} ${region.city}</option></c:forEach></select><br>
角色类别：<select name="roleTypeID"><c:forEach var="roleType" items="${roleTypes}"><option value="${roleType.id}"<c:if test="${roleType.id == role.roleTypeID}"> selected</c:if>>${roleType.name}</option></c:forEach></select><br>
权限：<br>
<c:forEach var="right" items="${rights}">
<c:set var="checked" value=""/>
<c:forTokens var="rightID" items="${rolerights}" delims=","><c:if test="${rightID == right.id}"><c:set var="checked" value=" checked"/></c:if></c:forTokens>
<input type="checkbox" name="rightsID" value="${right.id}"${checked}>${right.moduleTypeName} - ${right.moduleName} - ${right.operationName}<br>
</c:forEach>
<input type="submit" value="修改">
</form>
</body>
</html>
