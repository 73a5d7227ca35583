<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<html>
<head><title>增加模块</title></head>
<body>
<h2>增加模块</h2>
<form method="post" action="${pageContext.request.contextPath}/verify/useradmin/module/add.do">
<input type="hidden" name="method" value="add">
模块类别：<select name="moduleTypeID"><c:forEach var="moduleType" items="${moduleTypes}"><option value="${moduleType.id}">${moduleType.name}</option></c:forEach></select><br>
名称：<input type="text" name="moduleName"><br>
地址：<input type="text" name="moduleUrl"><br>
<input type="submit" value="增加">
</form>
</body>
</html>
