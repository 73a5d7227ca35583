<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<html>
<head><title>修改公告</title></head>
<body>
<h2>修改公告</h2>
<form method="post" action="${pageContext.request.contextPath}/verify/common/announce/modify.do">
<input type="hidden" name="method" value="update">
<input type="hidden" name="announceID" value="${announce.id}">
<table border="1">
<tr><td>标题</td><td><input type="text" name="announceTitle" value="${announce.title}"></td></tr>
<tr><td>内容</td><td><textarea name="announceContent" rows="8" cols="60">${announce.content}</textarea></td></tr>
<tr><td>发布人</td><td><input type="text" name="announceAuthor" value="${announce.author}"></td></tr>
<tr><td>首页显示</td><td><input type="checkbox" name="announceSelected" value="true"<c:if test="${announce.selected}"> checked</c:if>></td></tr>
<tr><td>频道</td><td><select name="announceChannelID"><option value="0">全部</option>
<c:forEach var="channel" items="${channels}"><option value="${channel.id}"<c:if test="${channel.id == announce.channelID}"> selected</c:if>>${channel.name}</option></c:forEach></select></td></tr>
<tr><td>显示方式</td><td><input type="text" name="announceShowType" value="${announce.showType}"></td></tr>
</table>
<input type="submit" value="修改">
</form>
<p><a href="${pageContext.request.contextPath}/common/announce/manage.do">返回公告管理</a></p>
</body>
</html>
