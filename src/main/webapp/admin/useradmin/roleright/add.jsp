<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<html>
<head><title>增加角色</title></head>
<body>
<h2>增加角色</h2>
<form method="post" action="${pageContext.request.contextPath}/verify/useradmin/roleright/add.do">
<input type="hidden" name="method" value="add">
角色名称：<input type="text" name="roleName"><br>
地区：<select name="regionID"><c:forEach var="region" items="${regions}"><option value="${region.id}">${region.country} ${region.province} ${region.city}</option></c:forEach></select><br>
角色类别：<select name="roleTypeID"><c:forEach var="roleType" items="${roleTypes}"><option value="${roleType.id}">${roleType.name}</option></c:forEach></select><br>
权限：<br>
<c:forEach var="right" items="${rights}">
<input type="checkbox" name="rightsID" value="${right.id}">${right.moduleTypeName} - ${right.moduleName} - ${right.operationName}<br>
</c:forEach>
<input type="submit" value="增加">
</form>
</body>
</html>
