<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<html>
<head><title>增加频道</title></head>
<body>
<h2>增加频道</h2>
<form method="post" action="${pageContext.request.contextPath}/verify/common/channel/add.do">
<input type="hidden" name="method" value="add">
<table border="1">
<tr><td>名称</td><td><input type="text" name="channelName"></td></tr>
<tr><td>简介</td><td><textarea name="channelIntro"></textarea></td></tr>
<tr><td>图片地址</td><td><input type="text" name="channelPicUrl"></td></tr>
<tr><td>链接地址</td><td><input type="text" name="channelLinkUrl"></td></tr>
</table>
<input type="submit" value="增加">
</form>
<p><a href="${pageContext.request.contextPath}/common/channel/manage.do">返回频道管理</a></p>
</body>
</html>
