<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<html>
<head><title>增加地区</title></head>
<body>
<h2>增加地区</h2>
<form method="post" action="${pageContext.request.contextPath}/verify/useradmin/region/add.do">
<input type="hidden" name="method" value="add">
国家：<input type="text" name="country"><br>
省份：<input type="text" name="province"><br>
城市：<input type="text" name="city"><br>
<input type="submit" value="增加">
</form>
</body>
</html>
