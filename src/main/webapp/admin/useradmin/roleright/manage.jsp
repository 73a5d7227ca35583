<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<html>
<head><title>角色权限管理</title></head>
<body>
<h2>角色权限管理</h2>
<c:if test="${manageRight.add}"><p><a href="${pageContext.request.contextPath}/verify/useradmin/roleright/add.do">增加角色</a></p></c:if>
<table border="1">
<tr><th>角色</th><th>地区</th><th>角色类别</th><th>创建时间</th><th>权限</th><th>操作</th></tr>
<c:set var="lastRoleID" value="0"/>
<c:forEach var="roleRight" items="${roleRights}">
<c:if test="${roleRight.roleID != lastRoleID}">
<c:set var="lastRoleID" value="${roleRight.roleID}"/>
<tr><td>${roleRight.roleName}</td>
<td><c:forEach var="region" items="${regions}"><c:if test="${region.id == roleRight.regionID}">${region.country} ${region.province} ${region.city}</c:if></c:forEach></td>
<td><c:forEach var="roleType" items="${roleTypes}"><c:if test="${roleType.id == roleRight.roleTypeID}">${roleType.name}</c:if></c:forEach></td>
<td>${roleRight.roleCreateTime}</td><td></td>
<td><c:if test="${manageRight.modify}"><a href="${pageContext.request.contextPath}/verify/useradmin/roleright/modify.do?method=modify&roleid=${roleRight.roleID}">修改</a></c:if>
<c:if test="${manageRight.delete}"><a href="${pageContext.request.contextPath}/verify/useradmin/roleright/delete.do?method=delete&roleid=${roleRight.roleID}">删除</a></c:if></td></tr>
</c:if>
<tr><td></td><td></td><td></td><td></td><td>${roleRight.moduleTypeName} - ${roleRight.moduleName} - ${roleRight.oprationName}</td><td></td></tr>
</c:forEach>
</table>
</body>
</html>
