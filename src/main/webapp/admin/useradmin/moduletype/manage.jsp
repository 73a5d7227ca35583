<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<html>
<head><title>模块类别管理</title></head>
<body>
<h2>模块类别管理</h2>
<c:if test="${manageRight.add}"><p><a href="${pageContext.request.contextPath}/verify/useradmin/moduletype/add.do">增加模块类别</a></p></c:if>
<table border="1">
<tr><th>编号</th><th>名称</th><th>排序</th><th>创建时间</th><th>操作</th></tr>
<c:forEach var="moduleType" items="${moduleTypes}">
<tr><td>${moduleType.id}</td><td>${moduleType.name}</td><td>${moduleType.orderID}</td><td>${moduleType.createTime}</td>
<td><c:if test="${manageRight.modify}"><a href="${pageContext.request.contextPath}/verify/useradmin/moduletype/modify.do?method=modify&moduletypeid=${moduleType.id}">修改</a>
<a href="${pageContext.request.contextPath}/verify/useradmin/moduletype/modify.do?method=order&order=orderup&moduletypeid=${moduleType.id}">上移</a>
<a href="${pageContext.request.contextPath}/verify/useradmin/moduletype/modify.do?method=order&order=orderdown&moduletypeid=${moduleType.id}">下移</a>
<a href="${pageContext.request.contextPath}/verify/useradmin/moduletype/modify.do?method=order&order=ordertop&moduletypeid=${moduleType.id}">移到最前</a>
<a href="${pageContext.request.contextPath}/verify/useradmin/moduletype/modify.do?method=order&order=orderbottom&moduletypeid=${moduleType.id}">移到最后</a></c:if>
<c:if test="${manageRight.delete}"><a href="${pageContext.request.contextPath}/verify/useradmin/moduletype/delete.do?method=delete&moduletypeid=${moduleType.id}">删除</a></c:if></td></tr>
</c:forEach>
</table>
</body>
</html>
