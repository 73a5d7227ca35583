<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<html>
<head><title>我的内容</title></head>
<body>
<h2>我的内容</h2>
<p><a href="${pageContext.request.contextPath}/user/content/add.do">添加内容</a>
| <a href="${pageContext.request.contextPath}/user/index.jsp">返回用户中心</a></p>
<table border="1">
<tr><th>ID</th><th>标题</th><th>栏目ID</th><th>作者</th><th>点击</th><th>更新时间</th><th>审核</th><th>状态</th><th>操作</th></tr>
<c:forEach var="content" items="${contents}">
<tr><td>${content.id}</td><td>${content.title}</td><td>${content.classid}</td><td>${content.author}</td><td>${content.hits}</td><td>${content.updateTime}</td>
<td>${content.check ? "已审核" : "未审核"}</td><td>${content.stop ? "已停止" : "正常"}</td>
<td><a href="${pageContext.request.contextPath}/user/content/manage.do?method=modify&contentid=${content.id}&classid=${content.classid}">修改</a>
<c:choose><c:when test="${content.stop}"><a href="${pageContext.request.contextPath}/user/content/manage.do?method=start&contentid=${content.id}">启用</a></c:when>
<c:otherwise><a href="${pageContext.request.contextPath}/user/content/manage.do?method=stop&contentid=${content.id}">停止</a></c:otherwise></c:choose>
<a href="${pageContext.request.contextPath}/user/content/manage.do?method=delete&contentid=${content.id}">删除</a></td></tr>
</c:forEach>
</table>
<p>${pageOut}</p>
</body>
</html>
