<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<html>
<head><title>操作管理</title></head>
<body>
<h2>操作管理</h2>
<c:if test="${manageRight.add}"><p><a href="${pageContext.request.contextPath}/verify/useradmin/operation/add.do">增加操作</a></p></c:if>
<table border="1">
<tr><th>编号</th><th>名称</th><th>方法</th><th>排序</th><th>创建时间</th><th>操作</th></tr>
<c:forEach var="operation" items="${operations}">
<tr><td>${operation.id}</td><td>${operation.name}</td><td>${operation.method}</td><td>${operation.orderID}</td><td>${operation.createTime}</td>
<td><c:if test="${manageRight.modify}"><a href="${pageContext.request.contextPath}/verify/useradmin/operation/modify.do?method=modify&operationid=${operation.id}">修改</a>
<a href="${pageContext.request.contextPath}/verify/useradmin/operation/modify.do?method=order&order=orderup&operationid=${operation.id}">上移</a>
<a href="${pageContext.request.contextPath}/verify/useradmin/operation/modify.do?method=order&order=orderdown&operationid=${operation.id}">下移</a>
<a href="${pageContext.request.contextPath}/verify/useradmin/operation/modify.do?method=order&order=ordertop&operationid=${operation.id}">移到最前</a>
<a href="${pageContext.request.contextPath}/verify/useradmin/operation/modify.do?method=order&order=orderbottom&operationid=${operation.id}">移到最后</a></c:if>
<c:if test="${manageRight.delete}"><a href="${pageContext.request.contextPath}/verify/useradmin/operation/delete.do?method=delete&operationid=${operation.id}">删除</a></c:if></td></tr>
</c:forEach>
</table>
</body>
</html>
