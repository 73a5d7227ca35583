<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<html>
<head><title>管理员详细信息</title></head>
<body>
<h2>管理员详细信息</h2>
<table border="1">
<tr><th>姓名</th><td>${admin.name}</td></tr>
<tr><th>登录名</th><td>${admin.loginName}</td></tr>
<tr><th>状态</th><td>${admin.stop ? '停用' : '正常'}</td></tr>
<tr><th>角色</th><td>${admin.roleName}</td></tr>
<tr><th>地区</th><td>${admin.regionCountry} ${admin.regionProvince} ${admin.regionCity}</td></tr>
<tr><th>角色类别</th><td>${admin.roleTypeName}</td></tr>
<tr><th>电话</th><td>${admin.telephone}</td></tr>
<tr><th>手机</th><td>${admin.mobilephone}</td></tr>
<tr><th>电子邮件</th><td>${admin.email}</td></tr>
<tr><th>地址</th><td>${admin.address}</td></tr>
<tr><th>邮编</th><td>${admin.zipcode}</td></tr>
<tr><th>登录次数</th><td>${admin.loginTimes}</td></tr>
<tr><th>最后登录</th><td>${admin.lastLoginTime} ${admin.lastLoginIP}</td></tr>
<tr><th>授权时间</th><td>${admin.grantDate}</td></tr>
<tr><th>创建时间</th><td>${admin.createTime}</td></tr>
</table>
<p><a href="${pageContext.request.contextPath}/useradmin/admin/manage.do">返回列表</a></p>
</body>
</html>
