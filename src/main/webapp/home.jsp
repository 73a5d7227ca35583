<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<html>
<head><title>${webInfo.siteTitle}</title></head>
<body>
<c:import url="/header.do"/>
<table border="1" width="100%">
<tr>
<td valign="top"><h3>今日热点</h3><c:forEach var="item" items="${hotToday}"><a href="detail.do?detailid=${item.id}">${item.title}</a> (${item.hits})<br></c:forEach></td>
<td valign="top"><h3>昨日热点</h3><c:forEach var="item" items="${hotYesterday}"><a href="detail.do?detailid=${item.id}">${item.title}</a> (${item.hits})<br></c:forEach></td>
<td valign="top"><h3>本周热点</h3><c:forEach var="item" items="${hotWeek}"><a href="detail.do?detailid=${item.id}">${item.title}</a> (${item.hits})<br></c:forEach></td>
<td valign="top"><h3>本月热点</h3><c:forEach var="item" items="${hotMonth}"><a href="detail.do?detailid=${item.id}">${item.title}</a> (${item.hits})<br></c:forEach></td>
</tr>
<tr>
<td valign="top" colspan="2"><h3>最近更新</h3><c:forEach var="item" items="${updateByNow}">[<a href="netclass.do?classid=${item.classID}">${item.className}</a>] <a href="detail.do?detailid=${item.id}">${item.title}</a> ${item.updateTime}<br></c:forEach></td>
<td valign="top"><h3>精品推荐</h3><c:forEach var="item" items="${updateByElite}"><a href="detail.do?detailid=${item.id}">${item.title}</a><br></c:forEach></td>
<td valign="top"><h3>公告</h3><c:forEach var="announce" items="${announces}"><a href="announce.do?announceid=${announce.id}">${announce.title}</a><br></c:forEach></td>
</tr>
</table>
<c:forEach var="column" items="${columnContents}">
<h3><a href="netclass.do?classid=${column.classID}">${column.className}</a></h3>
<c:forEach var="item" items="${column.eliteClasses}"><a href="detail.do?detailid=${item.id}">${item.title}</a> ${item.updateTime}<br></c:forEach>
</c:forEach>
<c:import url="/foot.do"/>
</body>
</html>
