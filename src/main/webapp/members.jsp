<%@ taglib prefix="vps" uri="http://garderen.com/vpswest/taglib" %>
<vps:vpsNeedsLogin redirectPath="/login.jsp"/>
<p>Members only.</p>
