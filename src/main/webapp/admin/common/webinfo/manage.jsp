<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<html>
<head><title>网站配置</title></head>
<body>
<h2>网站配置</h2>
<p><a href="${pageContext.request.contextPath}/admin/index.jsp">管理后台</a>
<c:if test="${manageRight.add}"> | <a href="${pageContext.request.contextPath}/verify/common/webinfo/add.do">增加配置</a></c:if></p>
<form method="post" action="${pageContext.request.contextPath}/verify/common/webinfo/modify.do">
<input type="hidden" name="method" value="update">
<table border="1">
<tr><th>配置项</th><th>当前值</th><c:if test="${manageRight.modify}"><th>修改为</th></c:if></tr>
<tr><td>网站名称</td><td>${webInfo.siteName}</td><c:if test="${manageRight.modify}"><td><input type="text" name="siteName" value="${webInfo.siteName}"></td></c:if></tr>
<tr><td>网站标题</td><td>${webInfo.siteTitle}</td><c:if test="${manageRight.modify}"><td><input type="text" name="siteTitle" value="${webInfo.siteTitle}"></td></c:if></tr>
<tr><td>网站地址</td><td>${webInfo.siteUrl}</td><c:if test="${manageRight.modify}"><td><input type="text" name="siteUrl" value="${webInfo.siteUrl}"></td></c:if></tr>
<tr><td>Logo地址</td><td>${webInfo.logoUrl}</td><c:if test="${manageRight.modify}"><td><input type="text" name="logoUrl" value="${webInfo.logoUrl}"></td></c:if></tr>
<tr><td>Banner地址</td><td>${webInfo.bannerUrl}</td><c:if test="${manageRight.modify}"><td><input type="text" name="bannerUrl" value="${webInfo.bannerUrl}"></td></c:if></tr>
<tr><td>站长名称</td><td>${webInfo.webMasterName}</td><c:if test="${manageRight.modify}"><td><input type="text" name="webMasterName" value="${webInfo.webMasterName}"></td></c:if></tr>
<tr><td>站长Email</td><td>${webInfo.webMasterEmail}</td><c:if test="${manageRight.modify}"><td><input type="text" name="webMasterEmail" value="${webInfo.webMasterEmail}"></td></c:if></tr>
<tr><td>版权信息</td><td>${webInfo.copyRight}</td><c:if test="${manageRight.modify}"><td><input type="text" name="copyRight" value="${webInfo.copyRight}"></td></c:if></tr>
<tr><td>显示网站栏目</td><td>${webInfo.showSiteChannel}</td><c:if test="${manageRight.modify}"><td><select name="showSiteChannel"><option value="true"<c:if test="${webInfo.showSiteChannel == 'true'}"> selected</c:if>>是</option><option value="false"<c:if test="${webInfo.showSiteChannel != 'true'}"> selected</c:if>>否</option></select></td></c:if></tr>
<tr><td>开启内容审核</td><td>${webInfo.enableContentCheck}</td><c:if test="${manageRight.modify}"><td><select name="enableContentCheck"><option value="true"<c:if test="${webInfo.enableContentCheck == 'true'}"> selected</c:if>>是</option><option value="false"<c:if test="${webInfo.enableContentCheck != 'true'}"> selected</c:if>>否</option></select></td></c:if></tr>
<tr><td>允许游客发言</td><td>${webInfo.enableGuestCheck}</td><c:if test="${manageRight.modify}"><td><select name="enableGuestCheck"><option value="true"<c:if test="${webInfo.enableGuestCheck == 'true'}"> selected</c:if>>是</option><option value="false"<c:if test="${webInfo.enableGuestCheck != 'true'}"> selected</c:if>>否</option></select></td></c:if></tr>
<tr><td>允许上传附件</td><td>${webInfo.enableUploadFile}</td><c:if test="${manageRight.modify}"><td><select name="enableUploadFile"><option value="true"<c:if test="${webInfo.enableUploadFile == 'true'}"> selected</c:if>>是</option><option value="false"<c:if test="${webInfo.enableUploadFile != 'true'}"> selected</c:if>>否</option></select></td></c:if></tr>
<tr><td>热点信息点击数</td><td>${webInfo.hitsOfHot}</td><c:if test="${manageRight.modify}"><td><input type="text" name="hitsOfHot" value="${webInfo.hitsOfHot}"></td></c:if></tr>
<tr><td>数据库驱动</td><td>${webInfo.driver}</td><c:if test="${manageRight.modify}"><td><input type="text" name="driver" value="${webInfo.driver}"></td></c:if></tr>
<tr><td>数据库连接</td><td>${webInfo.url}</td><c:if test="${manageRight.modify}"><td><input type="text" name="url" value="${webInfo.url}"></td></c:if></tr>
<tr><td>数据库用户</td><td>${webInfo.username}</td><c:if test="${manageRight.modify}"><td><input type="text" name="username" value="${webInfo.username}"></td></c:if></tr>
<tr><td>数据库密码</td><td>${webInfo.password}</td><c:if test="${manageRight.modify}"><td><input type="text" name="password" value="${webInfo.password}"></td></c:if></tr>
<tr><td>连接池连接数</td><td>${webInfo.connNumber}</td><c:if test="${manageRight.modify}"><td><input type="text" name="connNumber" value="${webInfo.connNumber}"></td></c:if></tr>
</table>
<c:if test="${manageRight.modify}"><input type="submit" value="保存"></c:if>
</form>
</body>
</html>
