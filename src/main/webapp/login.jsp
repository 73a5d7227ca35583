<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<html>
<head><title>登录 - ${webInfo.siteTitle}</title></head>
<body>
<h2>用户登录</h2>
<p class="error">${error}</p>
<form method="post" action="${pageContext.request.contextPath}/user/myuser/login.do">
用户名：<input type="text" name="loginName" value="${loginName}"><br>
密码：<input type="password" name="loginPassword"><br>
验证码：<input type="text" name="checkCode" size="4"> <img src="${pageContext.request.contextPath}/imagecode" alt="验证码"><br>
<input type="submit" value="登录">
</form>
</body>
</html>
