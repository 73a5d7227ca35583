<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<html>
<head><title>修改模块</title></head>
<body>
<h2>修改模块</h2>
<form method="post" action="${pageContext.request.contextPath}/verify/useradmin/module/modify.do">
<input type="hidden" name="method" value="update">
<input type="hidden" name="moduleID" value="${module.id}">
模块类别：<select name="moduleTypeID"><c:forEach var="moduleType" items="${moduleTypes}"><option value="${moduleType.id}"<c:if test="${moduleType.id == module.moduleTypeID}"> selected</c:if>>${moduleType.name}</option></c:forEach></select><br>
名称：<input type="text" name="moduleName" value="${module.name}"><br>
地址：<input type="text" name="moduleUrl" value="${module.url}"><br>
<input type="submit" value="修改">
</form>
</body>
</html>
