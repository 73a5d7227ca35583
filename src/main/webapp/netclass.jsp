<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<html>
<head><title>${className} - ${webInfo.siteTitle}</title></head>
<body>
<c:import url="/header.do"/>
<h2>${className}</h2>
<p><c:forEach var="subclass" items="${subclasses}"><a href="netclass.do?classid=${subclass.id}">${subclass.name}</a> </c:forEach></p>
<table border="1" width="100%">
<tr><th>栏目</th><th>标题</th><th>作者</th><th>点击</th><th>更新时间</th></tr>
<c:forEach var="item" items="${eliteClasses}">
<tr><td>${item.className}</td><td><a href="detail.do?detailid=${item.id}">${item.title}</a></td><td>${item.author}</td><td>${item.hits}</td><td>${item.updateTime}</td></tr>
</c:forEach>
</table>
<p>${pageOut}</p>
<c:import url="/foot.do"/>
</body>
</html>
