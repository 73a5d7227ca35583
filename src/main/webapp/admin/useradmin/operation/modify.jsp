<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<html>
<head><title>修改操作</title></head>
<body>
<h2>修改操作</h2>
<form method="post" action="${pageContext.request.contextPath}/verify/useradmin/operation/modify.do">
<input type="hidden" name="method" value="update">
<input type="hidden" name="operationID" value="${operation.id}">
名称：<input type="text" name="operationName" value="${operation.name}"><br>
方法：<input type="text" name="operationMethod" value="${operation.method}"><br>
<input type="submit" value="修改">
</form>
</body>
</html>
