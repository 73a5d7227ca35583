<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<html>
<head><title>角色类别管理</title></head>
<body>
<h2>角色类别管理</h2>
<c:if test="${manageRight.add}"><p><a href="${pageContext.request.contextPath}/verify/useradmin/roletype/add.do">增加角色类别</a></p></c:if>
<table border="1">
<tr><th>编号</th><th>名称</th><th>操作</th></tr>
<c:forEach var="roleType" items="${roleTypes}">
<tr><td>${roleType.id}</td><td>${roleType.name}</td>
<td><c:if test="${manageRight.modify}"><a href="${pageContext.request.contextPath}/verify/useradmin/roletype/modify.do?method=modify&id=${roleType.id}">修改</a></c:if>
<c:if test="${manageRight.delete}"><a href="${pageContext.request.contextPath}/verify/useradmin/roletype/delete.do?method=delete&id=${roleType.id}">删除</a></c:if></td></tr>
</c:forEach>
</table>
<p>${pageOut}</p>
</body>
</html>
