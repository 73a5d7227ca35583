<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<html>
<head><title>管理后台</title></head>
<body>
<h2>管理后台</h2>
<p>${manager.name}（${manager.loginName}）
<c:forEach var="role" items="${managerroles}">[${role.name} ${role.country} ${role.province} ${role.city}] </c:forEach>
| <a href="${pageContext.request.contextPath}/admin/myadmin/browse.do">个人信息</a>
| <a href="${pageContext.request.contextPath}/admin/myadmin/logout.do">退出</a></p>
<table border="1">
<tr><th>模块类别</th><th>模块</th></tr>
<c:forEach var="right" items="${adminRights}">
<tr><td>${right.moduleTypeName}</td><td><a href="${pageContext.request.contextPath}${right.moduleUrl}/manage.do">${right.moduleName}</a></td></tr>
</c:forEach>
</table>
</body>
</html>
