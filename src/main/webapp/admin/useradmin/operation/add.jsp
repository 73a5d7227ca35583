<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<html>
<head><title>增加操作</title></head>
<body>
<h2>增加操作</h2>
<form method="post" action="${pageContext.request.contextPath}/verify/useradmin/operation/add.do">
<input type="hidden" name="method" value="add">
名称：<input type="text" name="operationName"><br>
方法：<input type="text" name="operationMethod"><br>
<input type="submit" value="增加">
</form>
</body>
</html>
