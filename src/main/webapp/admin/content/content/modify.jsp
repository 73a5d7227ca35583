<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<html>
<head><title>修改内容</title></head>
<body>
<h2>修改内容</h2>
<form method="post" action="${pageContext.request.contextPath}/verify/content/content/modify.do">
<input type="hidden" name="method" value="update">
<input type="hidden" name="contentID" value="${content.id}">
<table border="1">
<%@ include file="fields.jspf"%>
<tr><td>编辑</td><td><input type="text" name="editor" value="${content.editor}"></td></tr>
<tr><td>审核</td><td><input type="checkbox" name="isCheck" value="true"<c:if test="${content.check}"> checked</c:if>></td></tr>
</table>
<input type="submit" value="修改">
</form>
<p><a href="${pageContext.request.contextPath}/content/content/content.do?contentid=${content.id}">在线编辑器内容</a>
| <a href="${pageContext.request.contextPath}/content/content/manage.do">返回内容管理</a></p>
</body>
</html>
