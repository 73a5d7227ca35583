<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<html>
<head><title>增加角色类别</title></head>
<body>
<h2>增加角色类别</h2>
<form method="post" action="${pageContext.request.contextPath}/verify/useradmin/roletype/add.do">
<input type="hidden" name="method" value="add">
名称：<input type="text" name="name"><br>
<input type="submit" value="增加">
</form>
</body>
</html>
