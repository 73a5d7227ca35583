<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<html>
<head><title>管理员管理</title></head>
<body>
<h2>管理员管理</h2>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:if test="${manageRight.add}"><p><a href="${ctx}/verify/useradmin/admin/add.do">增加管理员</a></p></c:if>
<table border="1">
<tr><th>姓名</th><th>登录名</th><th>角色</th><th>地区</th><th>角色类别</th><th>状态</th><th>操作</th></tr>
<c:forEach var="admin" items="${admins}">
<tr>
<td><a href="${ctx}/verify/useradmin/admin/browse.do?method=detail&adminsid=${admin.id}">${admin.name}</a></td>
<td>${admin.loginName}</td>
<td>${admin.roleName}</td>
<td>${admin.regionCountry} ${admin.regionProvince} ${admin.regionCity}</td>
<td>${admin.roleTypeName}</td>
<td>${admin.stop ? '停用' : '正常'}</td>
<td>
<c:if test="${manageRight.modify}">
<a href="${ctx}/verify/useradmin/admin/modify.do?method=modify&adminsid=${admin.id}">修改</a>
<c:choose>
<c:when test="${admin.stop}"><a href="${ctx}/verify/useradmin/admin/modify.do?method=start&adminsid=${admin.id}">启用</a></c:when>
<c:otherwise><a href="${ctx}/verify/useradmin/admin/modify.do?method=stop&adminsid=${admin.id}">停用</a></c:otherwise>
</c:choose>
</c:if>
<c:if test="${manageRight.delete}"><a href="${ctx}/verify/useradmin/admin/delete.do?method=delete&adminsid=${admin.id}">删除</a></c:if>
</td>
</tr>
</c:forEach>
</table>
<p>${pageOut}</p>
<p><a href="${ctx}/admin/index.jsp">返回管理后台</a></p>
</body>
</html>
