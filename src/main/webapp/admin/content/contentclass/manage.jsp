<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<html>
<head><title>栏目管理</title></head>
<body>
<h2>栏目管理</h2>
<c:if test="${manageRight.add}"><p><a href="${pageContext.request.contextPath}/verify/content/contentclass/add.do">添加栏目</a></p></c:if>
<table border="1">
<tr><th>栏目名称</th><th>描述</th><th>外部链接</th><th>浏览权限</th><th>发表权限</th><th>推荐</th><th>顶部显示</th><th>操作</th></tr>
<c:forEach var="contentClass" items="${contentClasses}">
<tr><td>${contentClass.backup}</td><td>${contentClass.description}</td><td>${contentClass.linkUrl}</td><td>${contentClass.browsePurview}</td><td>${contentClass.addPurview}</td>
<td>${contentClass.elite ? "是" : "否"}</td><td>${contentClass.showOnTop ? "是" : "否"}</td>
<td><c:if test="${manageRight.add}"><a href="${pageContext.request.contextPath}/verify/content/contentclass/add.do?parentid=${contentClass.id}">添加子栏目</a> </c:if>
<c:if test="${manageRight.modify}"><a href="${pageContext.request.contextPath}/verify/content/contentclass/modify.do?method=modify&classid=${contentClass.id}">修改</a> </c:if>
<c:if test="${manageRight.delete}"><a href="${pageContext.request.contextPath}/verify/content/contentclass/delete.do?method=delete&classid=${contentClass.id}">删除</a></c:if></td></tr>
</c:forEach>
</table>
<p><a href="${pageContext.request.contextPath}/admin/index.jsp">返回管理后台</a></p>
</body>
</html>
