<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<html>
<head><title>用户管理</title></head>
<body>
<h2>用户管理</h2>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:if test="${manageRight.add}"><p><a href="${ctx}/verify/useradmin/user/add.do">增加用户</a></p></c:if>
<table border="1">
<tr><th>姓名</th><th>登录名</th><th>用户类别</th><th>状态</th><th>操作</th></tr>
<c:forEach var="u" items="${users}">
<tr>
<td><a href="${ctx}/verify/useradmin/user/browse.do?method=detail&usersid=${u.id}">${u.name}</a></td>
<td>${u.loginName}</td>
<td><c:forEach var="type" items="${userTypes}"><c:if test="${type.id == u.userTypeID}">${type.name}</c:if></c:forEach><c:if test="${empty userTypes}">${u.userTypeID}</c:if></td>
<td>${u.stop ? '停用' : '正常'}</td>
<td>
<c:if test="${manageRight.modify}">
<a href="${ctx}/verify/useradmin/user/modify.do?method=modify&usersid=${u.id}">修改</a>
<c:choose>
<c:when test="${u.stop}"><a href="${ctx}/verify/useradmin/user/modify.do?method=start&usersid=${u.id}">启用</a></c:when>
<c:otherwise><a href="${ctx}/verify/useradmin/user/modify.do?method=stop&usersid=${u.id}">停用</a></c:otherwise>
</c:choose>
</c:if>
<c:if test="${manageRight.delete}"><a href="${ctx}/verify/useradmin/user/delete.do?method=delete&usersid=${u.id}">删除</a></c:if>
</td>
</tr>
</c:forEach>
</table>
<p>${pageOut}</p>
<p><a href="${ctx}/admin/index.jsp">返回管理后台</a></p>
</body>
</html>
