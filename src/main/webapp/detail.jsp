<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<html>
<head><title><c:if test="${detail != null && detail.check}">${detail.title} - </c:if>${webInfo.siteTitle}</title></head>
<body>
<c:import url="/header.do"/>
<c:if test="${detail != null && detail.check}">
<h2>${detail.title}</h2>
<p>栏目：<a href="netclass.do?classid=${detail.classID}">${detail.className}</a> 作者：${detail.author} 来源：${detail.copyFrom} 编辑：${detail.editor} 关键字：${detail.keyword} 点击：${detail.hits} 更新时间：${detail.updateTime}</p>
<div class="content">${detail.content}</div>
</c:if>
<c:import url="/foot.do"/>
</body>
</html>
