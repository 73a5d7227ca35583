<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<html>
<head><title>修改地区</title></head>
<body>
<h2>修改地区</h2>
<form method="post" action="${pageContext.request.contextPath}/verify/useradmin/region/modify.do">
<input type="hidden" name="method" value="update">
<input type="hidden" name="id" value="${region.id}">
国家：<input type="text" name="country" value="${region.country}"><br>
省份：<input type="text" name="province" value="${region.province}"><br>
城市：<input type="text" name="city" value="${region.city}"><br>
<input type="submit" value="修改">
</form>
</body>
</html>
