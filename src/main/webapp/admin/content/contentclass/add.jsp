<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<html>
<head><title>添加栏目</title></head>
<body>
<h2>添加栏目</h2>
<form method="post" action="${pageContext.request.contextPath}/verify/content/contentclass/add.do">
<input type="hidden" name="method" value="add">
<table border="1">
<tr><td>所属栏目</td><td><select name="parentID">${classMenu}</select></td></tr>
<tr><td>栏目名称</td><td><input type="text" name="name"></td></tr>
<tr><td>栏目描述</td><td><textarea name="description"></textarea></td></tr>
<tr><td>推荐栏目</td><td><input type="checkbox" name="isElite" value="true"></td></tr>
<tr><td>顶部显示</td><td><input type="checkbox" name="showOnTop" value="true"></td></tr>
<tr><td>栏目图片地址</td><td><input type="text" name="picUrl"></td></tr>
<tr><td>外部链接地址</td><td><input type="text" name="linkUrl">（填写后为链接栏目，不能再添加子栏目）</td></tr>
<tr><td>浏览权限</td><td><input type="text" name="browsePurview" value="0"></td></tr>
<tr><td>发表权限</td><td><input type="text" name="addPurview" value="0"></td></tr>
</table>
<input type="submit" value="添加">
</form>
<p><a href="${pageContext.request.contextPath}/content/contentclass/manage.do">返回栏目管理</a></p>
</body>
</html>
