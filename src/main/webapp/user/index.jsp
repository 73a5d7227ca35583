<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<html>
<head><title>用户中心</title></head>
<body>
<h2>用户中心</h2>
<p>${user.name}（${user.loginName}）
| <a href="${pageContext.request.contextPath}/user/myuser/browse.do">个人信息</a>
| <a href="${pageContext.request.contextPath}/user/content/manage.do">我的内容</a>
| <a href="${pageContext.request.contextPath}/user/myuser/logout.do">退出</a></p>
</body>
</html>
