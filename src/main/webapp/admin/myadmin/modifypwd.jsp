<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<html>
<head><title>修改密码</title></head>
<body>
<h2>修改密码</h2>
<form method="post" action="${pageContext.request.contextPath}/admin/myadmin/modifyPwd.do">
<input type="hidden" name="method" value="modify">
<table border="1">
<tr><th>原密码</th><td><input type="password" name="managerLoginPassword0"></td></tr>
<tr><th>新密码</th><td><input type="password" name="managerLoginPassword1"></td></tr>
<tr><th>确认新密码</th><td><input type="password" name="managerLoginPassword2"></td></tr>
</table>
<input type="submit" value="修改">
</form>
<p><a href="${pageContext.request.contextPath}/admin/myadmin/browse.do">返回个人信息</a></p>
</body>
</html>
