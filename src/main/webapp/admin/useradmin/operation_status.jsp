<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<html>
<head><title>操作状态</title></head>
<body>
<h2>操作状态</h2>
<div class="status">${operationstatus}</div>
<p><a href="javascript:history.back()">返回</a></p>
</body>
</html>
