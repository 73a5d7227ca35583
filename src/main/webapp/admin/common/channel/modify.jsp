<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<html>
<head><title>修改频道</title></head>
<body>
<h2>修改频道</h2>
<form method="post" action="${pageContext.request.contextPath}/verify/common/channel/modify.do">
<input type="hidden" name="method" value="update">
<input type="hidden" name="channelID" value="${channel.id}">
<table border="1">
<tr><td>名称</td><td><input type="text" name="channelName" value="${channel.name}"></td></tr>
<tr><td>简介</td><td><textarea name="channelIntro">${channel.intro}</textarea></td></tr>
<tr><td>图片地址</td><td><input type="text" name="channelPicUrl" value="${channel.picUrl}"></td></tr>
<tr><td>链接地址</td><td><input type="text" name="channelLinkUrl" value="${channel.linkUrl}"></td></tr>
</table>
<input type="submit" value="修改">
</form>
<p><a href="${pageContext.request.contextPath}/common/channel/manage.do">返回频道管理</a></p>
</body>
</html>
