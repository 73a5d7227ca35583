<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<html>
<head><title>修改栏目</title></head>
<body>
<h2>修改栏目</h2>
<form method="post" action="${pageContext.request.contextPath}/verify/content/contentclass/modify.do">
<input type="hidden" name="method" value="update">
<input type="hidden" name="classID" value="${contentClass.id}">
<table border="1">
<tr><td>所属栏目</td><td>${contentClass.backup}</td></tr>
<tr><td>栏目名称</td><td><input type="text" name="name" value="${contentClass.name}"></td></tr>
<tr><td>栏目描述</td><td><textarea name="description">${contentClass.description}</textarea></td></tr>
<tr><td>推荐栏目</td><td><input type="checkbox" name="isElite" value="true"<c:if test="${contentClass.elite}"> checked</c:if>></td></tr>
<tr><td>顶部显示</td><td><input type="checkbox" name="showOnTop" value="true"<c:if test="${contentClass.showOnTop}"> checked</c:if>></td></tr>
<tr><td>栏目图片地址</td><td><input type="text" name="picUrl" value="${contentClass.picUrl}"></td></tr>
<tr><td>外部链接地址</td><td><input type="text" name="linkUrl" value="${contentClass.linkUrl}"></td></tr>
<tr><td>浏览权限</td><td><input type="text" name="browsePurview" value="${contentClass.browsePurview}"></td></tr>
<tr><td>发表权限</td><td><input type="text" name="addPurview" value="${contentClass.addPurview}"></td></tr>
</table>
<input type="submit" value="修改">
</form>
<p><a href="${pageContext.request.contextPath}/content/contentclass/manage.do">返回栏目管理</a></p>
</body>
</html>
