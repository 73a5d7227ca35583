<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<html>
<head><title>修改角色类别</title></head>
<body>
<h2>修改角色类别</h2>
<form method="post" action="${pageContext.request.contextPath}/verify/useradmin/roletype/modify.do">
<input type="hidden" name="method" value="update">
<input type="hidden" name="id" value="${roleType.id}">
名称：<input type="text" name="name" value="${roleType.name}"><br>
<input type="submit" value="修改">
</form>
</body>
</html>
