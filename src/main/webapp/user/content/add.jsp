<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<html>
<head><title>添加内容</title></head>
<body>
<h2>添加内容</h2>
<form method="post" action="${pageContext.request.contextPath}/user/content/add.do">
<input type="hidden" name="method" value="add">
<input type="hidden" name="editor" value="${editor}">
<table border="1">
<%@ include file="/admin/content/content/fields.jspf"%>
</table>
<input type="submit" value="添加">
</form>
<p><a href="${pageContext.request.contextPath}/user/content/manage.do">返回我的内容</a></p>
</body>
</html>
