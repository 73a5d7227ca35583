<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<html>
<head><title>内容管理</title></head>
<body>
<h2>内容管理</h2>
<c:if test="${manageRight.add}"><p><a href="${pageContext.request.contextPath}/verify/content/content/add.do">添加内容</a></p></c:if>
<table border="1">
<tr><th>ID</th><th>标题</th><th>栏目ID</th><th>作者</th><th>编辑</th><th>点击</th><th>更新时间</th><th>审核</th><th>状态</th><th>操作</th></tr>
<c:forEach var="content" items="${contents}">
<tr><td>${content.id}</td><td><a href="${pageContext.request.contextPath}/detail.do?detailid=${content.id}">${content.title}</a></td><td>${content.classid}</td><td>${content.author}</td><td>${content.editor}</td><td>${content.hits}</td><td>${content.updateTime}</td>
<td>${content.check ? "已审核" : "未审核"}</td><td>${content.stop ? "已停止" : "正常"}</td>
<td><c:if test="${manageRight.modify}"><a href="${pageContext.request.contextPath}/verify/content/content/modify.do?method=modify&contentid=${content.id}&classid=${content.classid}">修改</a>
<c:choose><c:when test="${content.check}"><a href="${pageContext.request.contextPath}/verify/content/content/modify.do?method=uncheck&contentid=${content.id}">取消审核</a></c:when>
<c:otherwise><a href="${pageContext.request.contextPath}/verify/content/content/modify.do?method=check&contentid=${content.id}">审核</a></c:otherwise></c:choose>
<c:choose><c:when test="${content.stop}"><a href="${pageContext.request.contextPath}/verify/content/content/modify.do?method=start&contentid=${content.id}">启用</a></c:when>
<c:otherwise><a href="${pageContext.request.contextPath}/verify/content/content/modify.do?method=stop&contentid=${content.id}">停止</a></c:otherwise></c:choose></c:if>
<c:if test="${manageRight.delete}"><a href="${pageContext.request.contextPath}/verify/content/content/delete.do?method=delete&contentid=${content.id}">删除</a></c:if></td></tr>
</c:forEach>
</table>
<p>${pageOut}</p>
<p><a href="${pageContext.request.contextPath}/admin/index.jsp">返回管理后台</a></p>
</body>
</html>
