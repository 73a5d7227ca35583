<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<html>
<head><title>频道管理</title></head>
<body>
<h2>频道管理</h2>
<p><a href="${pageContext.request.contextPath}/admin/index.jsp">管理后台</a>
<c:if test="${manageRight.add}"> | <a href="${pageContext.request.contextPath}/verify/common/channel/add.do">增加频道</a></c:if></p>
<table border="1">
<tr><th>编号</th><th>名称</th><th>简介</th><th>图片</th><th>链接</th><th>排序</th><th>创建时间</th><th>操作</th></tr>
<c:forEach var="channel" items="${channels}">
<tr><td>${channel.id}</td><td>${channel.name}</td><td>${channel.intro}</td><td>${channel.picUrl}</td><td>${channel.linkUrl}</td><td>${channel.orderID}</td><td>${channel.createTime}</td>
<td><c:if test="${manageRight.modify}"><a href="${pageContext.request.contextPath}/verify/common/channel/modify.do?method=modify&channelid=${channel.id}">修改</a>
<a href="${pageContext.request.contextPath}/verify/common/channel/modify.do?method=order&order=orderup&channelid=${channel.id}">上移</a>
<a href="${pageContext.request.contextPath}/verify/common/channel/modify.do?method=order&order=orderdown&channelid=${channel.id}">下移</a>
<a href="${pageContext.request.contextPath}/verify/common/channel/modify.do?method=order&order=ordertop&channelid=${channel.id}">置顶</a>
<a href="${pageContext.request.contextPath}/verify/common/channel/modify.do?method=order&order=orderbottom&channelid=${channel.id}">置底</a></c:if>
<c:if test="${manageRight.delete}"><a href="${pageContext.request.contextPath}/verify/common/channel/delete.do?method=delete&channelid=${channel.id}">删除</a></c:if></td></tr>
</c:forEach>
</table>
</body>
</html>
