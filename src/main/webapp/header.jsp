<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<div class="header">
<h1>${webInfo.siteName}</h1>
<div class="channels">
<c:forEach var="channel" items="${channels}"> | <a href="${pageContext.request.contextPath}/${channel.linkUrl}">${channel.name}</a></c:forEach> |
<a href="${pageContext.request.contextPath}/login.do">登录</a>
</div>
</div>
