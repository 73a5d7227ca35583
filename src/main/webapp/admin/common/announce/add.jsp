<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<html>
<head><title>增加公告</title></head>
<body>
<h2>增加公告</h2>
<form method="post" action="${pageContext.request.contextPath}/verify/common/announce/add.do">
<input type="hidden" name="method" value="add">
<table border="1">
<tr><td>标题</td><td><input type="text" name="announceTitle"></td></tr>
<tr><td>内容</td><td><textarea name="announceContent" rows="8" cols="60"></textarea></td></tr>
<tr><td>发布人</td><td><input type="text" name="announceAuthor"></td></tr>
<tr><td>首页显示</td><td><input type="checkbox" name="announceSelected" value="true"></td></tr>
<tr><td>频道</td><td><select name="announceChannelID"><option value="0">全部</option>
<c:forEach var="channel" items="${channels}"><option value="${channel.id}">${channel.name}</option></c:forEach></select></td></tr>
<tr><td>显示方式</td><td><input type="text" name="announceShowType" value="0"></td></tr>
</table>
<input type="submit" value="增加">
</form>
<p><a href="${pageContext.request.contextPath}/common/announce/manage.do">返回公告管理</a></p>
</body>
</html>
