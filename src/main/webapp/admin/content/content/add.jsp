<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<html>
<head><title>添加内容</title></head>
<body>
<h2>添加内容</h2>
<form method="post" action="${pageContext.request.contextPath}/verify/content/content/add.do">
<input type="hidden" name="method" value="add">
<table border="1">
<%@ include file="fields.jspf"%>
<tr><td>编辑</td><td><input type="text" name="editor" value="${editor}"></td></tr>
<tr><td>审核</td><td><input type="checkbox" name="isCheck" value="true"></td></tr>
</table>
<input type="submit" value="添加">
</form>
<p><a href="${pageContext.request.contextPath}/content/content/manage.do">返回内容管理</a></p>
</body>
</html>
