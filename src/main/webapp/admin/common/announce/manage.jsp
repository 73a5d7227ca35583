<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<html>
<head><title>公告管理</title></head>
<body>
<h2>公告管理</h2>
<p><a href="${pageContext.request.contextPath}/admin/index.jsp">管理后台</a>
<c:if test="${manageRight.add}"> | <a href="${pageContext.request.contextPath}/verify/common/announce/add.do">增加公告</a></c:if></p>
<table border="1">
<tr><th>编号</th><th>标题</th><th>发布人</th><th>首页显示</th><th>频道</th><th>显示方式</th><th>更新时间</th><th>操作</th></tr>
<c:forEach var="announce" items="${announces}">
<tr><td>${announce.id}</td><td><a href="${pageContext.request.contextPath}/announce.do?announceid=${announce.id}">${announce.title}</a></td><td>${announce.author}</td>
<td><c:if test="${announce.selected}">是</c:if><c:if test="${!announce.selected}">否</c:if></td><td>${announce.channelID}</td><td>${announce.showType}</td><td>${announce.updateTime}</td>
<td><c:if test="${manageRight.modify}"><a href="${pageContext.request.contextPath}/verify/common/announce/modify.do?method=modify&announceid=${announce.id}">修改</a></c:if>
<c:if test="${manageRight.delete}"><a href="${pageContext.request.contextPath}/verify/common/announce/delete.do?method=delete&announceid=${announce.id}">删除</a></c:if></td></tr>
</c:forEach>
</table>
<p>${pageOut}</p>
</body>
</html>
