<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<div class="foot">
<p>${webInfo.copyRight}</p>
<p>站长：<a href="mailto:${webInfo.webMasterEmail}">${webInfo.webMasterName}</a></p>
</div>
