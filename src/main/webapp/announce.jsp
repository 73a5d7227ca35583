<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<html>
<head><title>${announce.title} - ${webInfo.siteTitle}</title></head>
<body>
<c:import url="/header.do"/>
<c:if test="${announce != null}">
<h2>${announce.title}</h2>
<p>发布人：${announce.author} 时间：${announce.updateTime}</p>
<div class="content">${announce.content}</div>
</c:if>
<c:import url="/foot.do"/>
</body>
</html>
