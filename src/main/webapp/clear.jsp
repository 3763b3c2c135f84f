<%@ taglib prefix="vps" uri="http://garderen.com/vpswest/taglib" %>
<vps:vpsClearCache path="/component.jsp" oid="7"/>
<p>Cleared /component.jsp?oid=7 from the document cache.</p>
