<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<html>
<head><title>地区管理</title></head>
<body>
<h2>地区管理</h2>
<c:if test="${manageRight.add}"><p><a href="${pageContext.request.contextPath}/verify/useradmin/region/add.do">增加地区</a></p></c:if>
<table border="1">
<tr><th>编号</th><th>国家</th><th>省份</th><th>城市</th><th>操作</th></tr>
<c:forEach var="region" items="${regions}">
<tr><td>${region.id}</td><td>${region.country}</td><td>${region.province}</td><td>${region.city}</td>
<td><c:if test="${manageRight.modify}"><a href="${pageContext.request.contextPath}/verify/useradmin/region/modify.do?method=modify&id=${region.id}">修改</a></c:if>
<c:if test="${manageRight.delete}"><a href="${pageContext.request.contextPath}/verify/useradmin/region/delete.do?method=delete&id=${region.id}">删除</a></c:if></td></tr>
</c:forEach>
</table>
<p>${pageOut}</p>
</body>
</html>
