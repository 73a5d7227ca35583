<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<html>
<head><title>模块管理</title></head>
<body>
<h2>模块管理</h2>
<c:if test="${manageRight.add}"><p><a href="${pageContext.request.contextPath}/verify/useradmin/module/add.do">增加模块</a></p></c:if>
<table border="1">
<tr><th>编号</th><th>模块类别</th><th>名称</th><th>地址</th><th>排序</th><th>创建时间</th><th>操作</th></tr>
<c:forEach var="module" items="${modules}">
<tr><td>${module.id}</td><td>${module.moduleTypeName}</td><td>${module.name}</td><td>${module.url}</td><td>${module.orderID}</td><td>${module.createTime}</td>
<td><c:if test="${manageRight.modify}"><a href="${pageContext.request.contextPath}/verify/useradmin/module/modify.do?method=modify&moduleid=${module.id}">修改</a>
<a href="${pageContext.request.contextPath}/verify/useradmin/module/modify.do?method=order&order=orderup&moduleid=${module.id}">上移</a>
<a href="${pageContext.request.contextPath}/verify/useradmin/module/modify.do?method=order&order=orderdown&moduleid=${module.id}">下移</a>
<a href="${pageContext.request.contextPath}/verify/useradmin/module/modify.do?method=order&order=ordertop&moduleid=${module.id}">移到最前</a>
<a href="${pageContext.request.contextPath}/verify/useradmin/module/modify.do?method=order&order=orderbottom&moduleid=${module.id}">移到最后</a></c:if>
<c:if test="${manageRight.delete}"><a href="${pageContext.request.contextPath}/verify/useradmin/module/delete.do?method=delete&moduleid=${module.id}">删除</a></c:if></td></tr>
</c:forEach>
</table>
<p>${pageOut}</p>
</body>
</html>
