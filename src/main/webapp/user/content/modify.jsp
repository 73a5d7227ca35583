<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<html>
<head><title>修改内容</title></head>
<body>
<h2>修改内容</h2>
<form method="post" action="${pageContext.request.contextPath}/user/content/manage.do">
<input type="hidden" name="method" value="update">
<input type="hidden" name="contentID" value="${content.id}">
<input type="hidden" name="editor" value="${content.editor}">
<table border="1">
<%@ include file="/admin/content/content/fields.jspf"%>
</table>
<input type="submit" value="修改">
</form>
<p><a href="${pageContext.request.contextPath}/user/content/manage.do">返回我的内容</a></p>
</body>
</html>
